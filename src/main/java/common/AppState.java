package common;

/**
 * State shared between the screens while the app runs.
 */
public class AppState {
    // Posición del idioma del diccionario (DataConstants.languageCodes), la fija InfoActivity
    public static int dictionaryLanguagePosition;
}

/*
 * Holds two static string tables: data file names ordered by falling numeric suffix, and short
 * language codes.
 */
package com.gmail.bunterdickhaeuter.verben;

public class DataConstants {
    // Nombres de los ficheros de datos
     static final String[] dataFileNames = {
            "DATA_PRO_A.016",
            "DATA_PRO_A.015",
            "DATA_PRO_A.014",
            "DATA_PRO_A.013",
            "DATA_PRO_A.012",
            "DATA_PRO_A.010",
            "DATA_PRO_A.009",
           "DATA_PRO_A.008",
           "DATA_PRO_A.007",
            "DATA_PRO_A.006",
            "DATA_PRO_A.005",
    };
    // Códigos de idiomas
    static String[] languageCodes = new String[]{"es", "en", "fr", "pt","ru","tr","ar","arpro","fa","ro","it","el"};
}

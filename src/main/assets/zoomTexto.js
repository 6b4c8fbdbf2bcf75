// Escala el texto de la página: n va de 1 a 9, 4 es el tamaño normal
function escalaLetra(n) {
    document.body.style.zoom = (100 + (n - 4) * 15) + '%';
}

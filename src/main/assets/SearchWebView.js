// Marca cada aparición del texto buscado (sin distinguir mayúsculas) en el texto de la página
function MyApp_HighlightAllOccurencesOfString(keyword) {
    if (keyword) MyApp_HighlightAllOccurencesOfStringForElement(document.body, keyword.toLowerCase());
}

function MyApp_HighlightAllOccurencesOfStringForElement(element, keyword) {
    for (var i = element.childNodes.length - 1; i >= 0; i--) {
        var node = element.childNodes[i];
        if (node.nodeType == 1) {
            if (node.nodeName != 'SCRIPT' && node.nodeName != 'STYLE') MyApp_HighlightAllOccurencesOfStringForElement(node, keyword);
            continue;
        }
        if (node.nodeType != 3) continue;
        var value = node.nodeValue;
        var lower = value.toLowerCase();
        var start = lower.indexOf(keyword);
        if (start < 0) continue;
        var fragment = document.createDocumentFragment();
        var last = 0;
        while (start >= 0) {
            fragment.appendChild(document.createTextNode(value.substring(last, start)));
            var mark = document.createElement('span');
            mark.style.backgroundColor = 'yellow';
            mark.appendChild(document.createTextNode(value.substring(start, start + keyword.length)));
            fragment.appendChild(mark);
            last = start + keyword.length;
            start = lower.indexOf(keyword, last);
        }
        fragment.appendChild(document.createTextNode(value.substring(last)));
        element.replaceChild(fragment, node);
    }
}

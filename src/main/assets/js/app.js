// Highlights every code block of the page with highlight.js (js/hljs.js, loaded before this).
hljs.highlightAll();

// Shared by the bundled pages: asks the backend and shows what it answers, each entry a link
// whose address carries the item as {"id":"..."}, which the screen showing the page opens.
function getJSON(url, done) {
  var x = new XMLHttpRequest();
  x.onload = function () {
    var r = JSON.parse(x.responseText);
    if (r.error_code == 0) done(r.result); else show('<p>' + esc(r.reason) + '</p>');
  };
  x.onerror = function () { show('<p>网络异常</p>'); };
  x.open('GET', url);
  x.send();
}
function esc(s) {
  return String(s == null ? '' : s).replace(/[&<>"']/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; });
}
function show(html) { document.getElementById('content').innerHTML = html; }
function showList(url, whenEmpty) {
  getJSON(url, function (result) {
    if (!result.list.length && whenEmpty) return whenEmpty();
    show('<ul>' + result.list.map(function (it) {
      var title = it.id ? '<a href="item.html?{&quot;id&quot;:&quot;' + esc(it.id) + '&quot;}">' + esc(it.title) + '</a>' : esc(it.title);
      return '<li>' + title + ' <small>' + esc(it.info) + '</small></li>';
    }).join('') + '</ul>' + (result.list.length ? '' : '<p>暂无</p>'));
  });
}
function showDetail(url) {
  getJSON(url, function (d) {
    show('<h3>' + esc(d.title) + '</h3><p><small>' + esc(d.info) + '</small></p><div>' + esc(d.content) + '</div>');
  });
}

"""Stand-in for the app's backend server (not the real one).

Keeps in memory: accounts (seeded from data.json), SMS codes, login tokens, sent danmaku.
Everything else is computed from data.json next to this file.

Start: python3 stubs/backend/server.py [--port N]   (default 8360, binds 127.0.0.1)
"""
from collections import Counter
import argparse, hashlib, html, json, random, secrets, string, struct, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

D = json.loads(Path(__file__).with_name('data.json').read_text('utf-8'))
ACCOUNTS = {a['mobile']: dict(a, k=a.get('k') or secrets.token_hex(8)) for a in D['accounts']}
CODES, TOKENS, SENT = {}, {}, []
LOCK = threading.Lock()
ARTS = D['hot_articles'] + D['man_topics'] + D['sky']['list'] + D['king']['list']
for i, a in enumerate(ARTS):
    a['id'] = i + 1
HTML, NOT_FOUND = 'text/html; charset=utf-8', (b'not found', 'text/plain; charset=utf-8', 404)


class Fail(Exception):
    pass


def login(mobile):
    tok = secrets.token_hex(16)
    TOKENS[tok] = mobile
    a = ACCOUNTS[mobile]
    return {'auth_token': tok, 'info': {'k': a['k'], 'code': a['code'], 'mobile': mobile}}


def check_code(purpose, mobile, code):
    if not code or CODES.get((purpose, mobile)) != code:
        raise Fail('验证码错误')
    del CODES[(purpose, mobile)]


def account(r):
    m = TOKENS.get(r.token)
    if m is None:
        raise Fail('请先登录')
    return ACCOUNTS[m]


def sms(purpose):
    def handler(r):
        m = r.f('mobile')
        if not m:
            raise Fail('请输入手机号')
        if purpose == 'register' and m in ACCOUNTS:
            raise Fail('该手机号已注册')
        if purpose != 'register':
            registered(m)
        code = '%06d' % random.randrange(10 ** 6)
        CODES[(purpose, m)] = code
        print('SMS', purpose, m, code, flush=True)
        return {}
    return handler


def registered(m):
    if m not in ACCOUNTS:
        raise Fail('该手机号未注册')
    return m


def register(r):
    m, pw = r.f('mobile'), r.f('password')
    if m in ACCOUNTS:
        raise Fail('该手机号已注册')
    if not pw:
        raise Fail('请输入密码')
    check_code('register', m, r.f('code'))
    code = ''.join(random.choices(string.ascii_uppercase + string.digits, k=6))
    ACCOUNTS[m] = {'mobile': m, 'password': pw, 'is_book': 0, 'code': code, 'k': secrets.token_hex(8)}
    return login(m)


def pass_login(r):
    m = registered(r.f('mobile'))
    if ACCOUNTS[m]['password'] != r.f('password'):
        raise Fail('密码错误')
    return login(m)


def sms_login(r):
    m = registered(r.f('mobile'))
    check_code('login', m, r.f('code'))
    return login(m)


def reset_passwd(r):
    m, pw = registered(r.f('mobile')), r.f('password')
    if not pw:
        raise Fail('请输入密码')
    check_code('passwd', m, r.f('code'))
    ACCOUNTS[m]['password'] = pw
    return {'status': 1}


def age_group(age):
    for g in D['age_groups']:
        lo, _, hi = g.rstrip('+').partition('-')
        if int(lo) <= age and (g.endswith('+') or age <= int(hi)):
            return g


def city_list(r):
    n = sorted(Counter(x['province'] for x in D['registrants']).items(), key=lambda kv: (-kv[1], kv[0]))
    return [{'name': k, 'count': v} for k, v in n]


def age_list(r):
    n = Counter(age_group(x['age']) for x in D['registrants'])
    return [{'age': g, 'count': n[g]} for g in D['age_groups']]


def sex_data(r):
    n = Counter(x['sex'] for x in D['registrants'])
    return {'boy': str(n['boy']), 'girl': str(n['girl']), 'sum': str(sum(n.values()))}


def pop_send(r):
    account(r)
    c = r.f('content').strip()
    if not c:
        return {'status': 0}
    SENT.append(c)
    return {'status': 1}


def invite(r):
    a = account(r)
    return {'is_book': a['is_book'], 'code': a['code']}


def item(r, a):
    return {'title': a['title'], 'pic_url': r.img(a['pic']), 'url': r.url('/page/article?id=%d' % a['id'])}


def mother(r):
    m = D['mother']
    return {'qrcode_url': r.img(m['qrcode']), 'video_url': r.url('/files/%s.mp4' % m['video']),
            'pic_url': r.img(m['pic']), 'id': m['id'], 'intro': m['intro'],
            'down_url_arr': [{'url': r.img(p['name']), 'title': p['title'], 'pic': r.img(p['name'])}
                             for p in m['posters']]}


def notes(r):
    return [{'pic_url': r.img(n['pic']), 'title': n['title'], 'author': n['author'], 'intro': n['intro'],
             'down_url': n['down'] and r.url('/files/%s.pdf' % n['down'])} for n in D['notes']]


def sky(r):
    s, k = D['sky'], D['king']
    return {'sky': {'intro': s['intro'], 'pic_url': r.img(s['pic']), 'video_url': r.url('/files/%s.mp4' % s['video'])},
            'king': {'video_url': r.url('/files/%s.mp4' % k['video']), 'pic_url': r.img(k['pic'])},
            'list': [item(r, a) for a in s['list']]}


API = {
    'sms/sms-login': sms('login'), 'sms/sms-register': sms('register'), 'sms/passwd': sms('passwd'),
    'login/register': register, 'login/pass-login': pass_login, 'login/sms-login': sms_login,
    'user-pass/reset-passwd': reset_passwd,
    'book/city-list': city_list, 'book/age-list': age_list, 'book/sex-data': sex_data,
    'book/pop-list': lambda r: [{'content': c} for c in D['danmaku'] + SENT], 'book/pop-send': pop_send,
    'invite/invite': invite,
    'article/man': lambda r: {'list': [item(r, a) for a in D['hot_articles']]},
    'article/man-up': lambda r: {'list': [item(r, a) for a in D['man_topics']]},
    'study/note-list': notes, 'study/mother': mother,
    'video/sky': sky, 'video/king': lambda r: {'list': [item(r, a) for a in D['king']['list']]},
}

AGREEMENTS = {'privacy': ('隐私政策', '我们仅在提供服务所必需的范围内使用您的个人信息。'),
              'service': ('服务协议', '使用本应用即表示您同意遵守本协议。')}


def png(name):
    rgb = hashlib.md5(name.encode()).digest()[:3]
    w = h = 64
    raw = (b'\0' + rgb * w) * h

    def chunk(t, b):
        return struct.pack('>I', len(b)) + t + b + struct.pack('>I', zlib.crc32(t + b))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def pdf(name):
    return (b'%%PDF-1.4\n%% %s\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n'
            b'2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\ntrailer<</Root 1 0 R>>\n%%%%EOF\n' % name.encode())


def page(title, text):
    t = html.escape(title)
    return ('<!DOCTYPE html><meta charset="utf-8"><title>%s</title><h1>%s</h1><p>%s' % (t, t, text)).encode()


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *a):
        pass

    def send(self, body, ctype, status=200):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def url(self, path):
        return 'http://%s%s' % (self.headers.get('Host') or '127.0.0.1:%d' % self.server.server_port, path)

    def img(self, name):
        return self.url('/img/%s.png' % name)

    def f(self, key):
        return self.form.get(key, [''])[0]

    def do_POST(self):
        fn = API.get(urlsplit(self.path).path.removeprefix('/v1/'))
        if fn is None:
            return self.send(*NOT_FOUND)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8', 'replace')
        self.form = parse_qs(body, keep_blank_values=True)
        self.token = self.headers.get('token', '')
        try:
            with LOCK:
                res = {'code': 200, 'msg': 'ok', 'data': fn(self)}
        except Fail as e:
            res = {'code': 400, 'msg': str(e), 'data': None}
        self.send(json.dumps(res, ensure_ascii=False).encode(), 'application/json; charset=utf-8')

    def do_GET(self):
        p, q = urlsplit(self.path)[2:4]
        name = Path(p).stem
        if p.startswith('/page/') and p[6:] in AGREEMENTS:
            return self.send(page(*AGREEMENTS[p[6:]]), HTML)
        if p == '/page/article':
            i = parse_qs(q).get('id', [''])[0]
            if i.isdigit() and 0 < int(i) <= len(ARTS):
                return self.send(page(ARTS[int(i) - 1]['title'], '本文为示例内容。'), HTML)
        elif name and p == '/img/%s.png' % name:
            return self.send(png(name), 'image/png')
        elif name and p == '/files/%s.pdf' % name:
            return self.send(pdf(name), 'application/pdf')
        self.send(*NOT_FOUND)


if __name__ == '__main__':
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=8360)
    srv = ThreadingHTTPServer(('127.0.0.1', ap.parse_args().port), Handler)
    print('listening on', srv.server_port, flush=True)
    srv.serve_forever()

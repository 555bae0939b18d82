#!/usr/bin/env python3
"""Applies the name mapping in build/kernel (K*.tsv: minifier names -> real Kotlin, kotlinx and
library classes; *-repoint.tsv: one class imported from several packages -> the one that stands)
to every source file under src/main/java and src/pending/java.
Usage: python3 build/apply-mapping.py [repo] [--dry]"""
import os, re, sys, glob, collections

repo = next((a for a in sys.argv[1:] if not a.startswith('--')), os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
dry = '--dry' in sys.argv
maps, funcs, seen = [], [], {}
KDIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'kernel')
for tsv in sorted(glob.glob(KDIR + '/K*.tsv')) + sorted(glob.glob(KDIR + '/*-repoint.tsv')):
    for ln, line in enumerate(open(tsv), 1):
        line = line.rstrip('\n')
        if not line.strip() or line.lstrip().startswith('#'):
            continue
        f = line.split('\t')
        if len(f) < 3:
            print('bad line', tsv, ln, line, file=sys.stderr); continue
        kind, old, new = f[0].strip(), f[1].strip(), f[2].strip()
        rest = f[3].strip() if len(f) > 3 else ''
        if old in seen and seen[old] != (kind, new):
            print(f'CONFLICT {old}: {seen[old]} vs {(kind, new)} ({tsv})', file=sys.stderr)
            continue
        if old in seen:
            continue
        seen[old] = (kind, new)
        if kind == 'class':
            mem = {}
            for m in rest.split():
                if '=' in m:
                    a, b = m.split('=', 1)
                    mem[a] = b
            maps.append((old, new, mem))
        elif kind == 'func':
            funcs.append((old, new, rest))
        else:
            print('bad kind', tsv, ln, line, file=sys.stderr)

# follow chains (a -> b, b -> c gives a -> c)
target = {o: n for o, n, _ in maps}
def final(n, depth=0):
    return final(target[n], depth + 1) if n in target and target[n] != n and depth < 10 else n
maps = [(o, final(n), m) for o, n, m in maps]
# longer names first so that a.b.C is handled before a.b
maps.sort(key=lambda m: -len(m[0]))
NOT_ID = r'(?<![\w.$])'

def member_target(new, m):
    if '@' in m:
        name, other = m.split('@', 1)
        return other + '.' + name
    return None

def simple(n):
    return n.rsplit('.', 1)[-1]

def rewrite(path, text):
    is_kt = path.endswith('.kt')
    semi = '' if is_kt else ';'
    pkg = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
    pkg = pkg.group(1) if pkg else ''
    imports = set(re.findall(r'^\s*import\s+([\w.]+)\s*;?\s*$', text, re.M))
    changed = False
    for old, new, mem in maps:
        if old not in text:
            continue
        s_old, s_new = simple(old), simple(new)
        uses_fq = re.search(NOT_ID + re.escape(old) + r'\b', text) is not None
        imported = old in imports
        if not uses_fq and not imported:
            continue
        changed = True
        # qualified static member calls first
        for a, b in mem.items():
            tgt = member_target(new, b) or (new + '.' + b)
            text = re.sub(NOT_ID + re.escape(old) + r'\.' + re.escape(a) + r'\b(?=\s*[(<])', tgt, text)
            text = re.sub(r'^(\s*import\s+static\s+)' + re.escape(old) + r'\.' + re.escape(a) + r'\b',
                          lambda m_, t=tgt: m_.group(1) + t, text, flags=re.M)
        if imported:
            for a, b in mem.items():
                tgt = member_target(new, b) or (s_new + '.' + b)
                text = re.sub(NOT_ID + re.escape(s_old) + r'\.' + re.escape(a) + r'\b(?=\s*[(<])', tgt, text)
        # the import line itself
        text = re.sub(r'^(\s*import\s+)' + re.escape(old) + r'(\s*;?\s*)$', lambda m_: m_.group(1) + new + m_.group(2), text, flags=re.M)
        # remaining qualified uses
        text = re.sub(NOT_ID + re.escape(old) + r'\b', new, text)
        if imported and s_old != s_new:
            clash = any(simple(i) == s_new and i != new for i in re.findall(r'^\s*import\s+([\w.]+)', text, re.M)) \
                or re.search(r'\b(class|interface|enum|object)\s+' + re.escape(s_new) + r'\b', text) \
                or os.path.exists(os.path.join(os.path.dirname(path), s_new + ('.kt' if is_kt else '.java'))) \
                or os.path.exists(os.path.join(os.path.dirname(path), s_new + ('.java' if is_kt else '.kt')))
            if clash:
                text = re.sub(r'^\s*import\s+' + re.escape(new) + r'\s*;?\s*\n', '', text, count=1, flags=re.M)
                text = re.sub(NOT_ID + re.escape(s_old) + r'\b', new, text)
            else:
                text = re.sub(NOT_ID + re.escape(s_old) + r'\b', s_new, text)
    for old, new, ktname in funcs:
        if old not in text:
            continue
        imp = re.search(r'^\s*import\s+' + re.escape(old) + r'\s*;?\s*$', text, re.M)
        if not imp:
            continue
        changed = True
        if is_kt:
            # new is pkg.FileKt.javaName: Kotlin imports pkg.kotlinName
            kt_pkg = new.rsplit('.', 2)[0]
            text = text[:imp.start()] + text[imp.start():imp.end()].replace(old, kt_pkg + '.' + (ktname or simple(old))) + text[imp.end():]
        else:
            file_cls, jname = new.rsplit('.', 1)
            text = text[:imp.start()] + re.sub(re.escape(old), file_cls, text[imp.start():imp.end()]) + text[imp.end():]
            s = simple(old)
            text = re.sub(NOT_ID + re.escape(s) + r'(?=\s*\()', simple(file_cls) + '.' + jname, text)
    if changed:
        # drop exact duplicate import lines
        out, seen_imp = [], set()
        for line in text.split('\n'):
            m = re.match(r'^\s*import\s+(static\s+)?([\w.]+)\s*;?\s*$', line)
            if m:
                key = (m.group(1) or '') + m.group(2)
                if key in seen_imp:
                    continue
                seen_imp.add(key)
            out.append(line)
        text = '\n'.join(out)
    return text, changed

stays_out = set(re.search(r'out="(.*?)"', open(os.path.join(repo, 'build/whole-tree.sh')).read(), re.S).group(1).split())
n = 0
for root in ('src/main/java', 'src/pending/java'):
    for d, _, fs in os.walk(os.path.join(repo, root)):
        for f in fs:
            if not f.endswith(('.java', '.kt')) or re.search(r'(Uncalled|Library)Cases\.', f):
                continue  # stays-out files keep their lines verbatim
            p = os.path.join(d, f)
            if os.path.relpath(p, os.path.join(repo, 'src/pending/java')) in stays_out:
                continue
            t = open(p, encoding='utf-8').read()
            t2, ch = rewrite(p, t)
            if ch and t2 != t:
                n += 1
                if not dry:
                    open(p, 'w', encoding='utf-8').write(t2)
print(f'{len(maps)} class mappings, {len(funcs)} function mappings; {n} files changed', file=sys.stderr)

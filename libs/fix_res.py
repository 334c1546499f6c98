#!/usr/bin/env python3
"""Rewrites a copy of a library's res/ so that Debian's aapt (v1) links it against framework-res (API 29)."""
import os, re, shutil, sys

src, dst = sys.argv[1], sys.argv[2]
VERSION = re.compile(r'-v(\d+)(?=-|$)')


def too_new(folder):
    m = VERSION.search(folder)
    return m is not None and int(m.group(1)) > 29


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_styleable, text, flags=re.S)
    return text


def dedupe_styleable(m):
    seen = set()

    def one(a):
        name = a.group(1)
        if name in seen:
            return ''
        seen.add(name)
        return a.group(0)
    return re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', one, m.group(0), flags=re.S)


macros = {}
for root, dirs, files in os.walk(src):
    for f in files:
        if f.endswith('.xml') and os.path.basename(root).startswith('values'):
            for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(os.path.join(root, f), encoding='utf-8').read(), re.S):
                macros[name] = value.strip()

for folder in sorted(os.listdir(src)):
    if too_new(folder):
        continue
    os.makedirs(os.path.join(dst, folder), exist_ok=True)
    for f in os.listdir(os.path.join(src, folder)):
        path = os.path.join(src, folder, f)
        out = os.path.join(dst, folder, f)
        if not f.endswith('.xml'):
            shutil.copyfile(path, out)
            continue
        text = open(path, encoding='utf-8').read()
        text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if folder.startswith('values'):
            text = fix_values(text)
        else:
            text = text.replace('"@id/', '"@+id/')
        open(out, 'w', encoding='utf-8').write(text)

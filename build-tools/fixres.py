#!/usr/bin/env python3
"""Rewrites staged res folders (one per argument's sub-folder) into what Debian's aapt 10 accepts:
<id> tags, <macro>s, format on android: attrs in styleables, API 30+ folders, android:lStar, fraction dimens,
forward @id references, and the navigation folder that aapt 10 does not know."""
import os
import re
import shutil
import sys

root = sys.argv[1]
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
API = re.compile(r"-v(\d+)(-|$)")

# Folders aapt 10 can't read (API 30 and above), and navigation staged as xml.
for lib in os.listdir(root):
    for d in list(os.listdir(os.path.join(root, lib))):
        path = os.path.join(root, lib, d)
        m = API.search(d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(path)
        elif d.startswith("navigation"):
            os.rename(path, os.path.join(root, lib, "xml" + d[len("navigation"):]))

files = [os.path.join(f, n) for f, _, ns in os.walk(root) for n in ns if n.endswith(".xml")]
macros = {}
for f in files:
    text = open(f, encoding="utf-8").read()
    for name, value in MACRO.findall(text):
        macros[name] = value.strip()

for f in files:
    text = open(f, encoding="utf-8").read()
    new = text
    folder = os.path.basename(os.path.dirname(f))
    if folder.startswith("values"):
        new = re.sub(r"<id(\s)", r'<item type="id"\1', new)
        new = new.replace("</id>", "</item>")
        new = MACRO.sub("", new)
        new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', new)
        new = new.replace('<attr name="android:lStar"', '<attr name="compat_android_lStar"')
        new = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>',
                     r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
    if folder.split("-")[0] in ("layout", "xml", "menu", "navigation"):
        new = new.replace('"@id/', '"@+id/')
    new = new.replace("@navigation/", "@xml/")
    new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
    if new != text:
        open(f, "w", encoding="utf-8").write(new)

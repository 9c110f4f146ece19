#!/usr/bin/env python3
"""Writes the R classes that aapt (run without --extra-packages) leaves out: each library's R from its
own R.txt with the ids the app's R.txt gives, and R.navigation beside R.xml in the app's R (aapt 10 stages
navigation graphs as xml). Usage: gen_r.py BUILDDIR APP_PACKAGE LIBRARY..."""
import os
import re
import sys

build, app_pkg, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
ENTRY = re.compile(r"^(int(?:\[\])?) (\w+) (\w+) (.*)$")
RENAMED = {"ColorStateListItem_android_lStar": "ColorStateListItem_compat_android_lStar"}


def read(path):
    table = {}
    for line in open(path, encoding="utf-8"):
        m = ENTRY.match(line.strip())
        if m:
            table[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return table


app = read(os.path.join(build, "aapt", "R.txt"))
by_package = {}
for lib in libs:
    rtxt = os.path.join(build, "aar", lib, "R.txt")
    manifest = open(os.path.join(build, "aar", lib, "AndroidManifest.xml"), encoding="utf-8").read()
    pkg = re.search(r'package="([^"]+)"', manifest).group(1)
    if pkg != app_pkg and os.path.exists(rtxt):
        by_package.setdefault(pkg, {}).update(read(rtxt))


def write(pkg, table):
    types = {}
    for (typ, name), (kind, value) in sorted(table.items()):
        own = app.get((typ, RENAMED.get(name, name)))
        if own:
            value = own[1]
        elif kind == "int[]":
            value = "{ }"
        else:
            value = "0"
        types.setdefault(typ, []).append(f"    public static final {kind} {name} = {value};")
    out = os.path.join(build, "generated-sources", "r", *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write(f"package {pkg};\n\npublic final class R {{\n")
        for typ, lines in types.items():
            f.write(f"  public static final class {typ} {{\n" + "\n".join(lines) + "\n  }\n")
        f.write("}\n")


for pkg, table in by_package.items():
    write(pkg, table)

# R.navigation.<graph> = R.xml.<graph> for the graphs staged from res/navigation.
app_r = os.path.join(build, "generated-sources", "r", *app_pkg.split("."), "R.java")
graphs = open(os.path.join(build, "aapt", "navigation.txt"), encoding="utf-8").read().split()
if graphs:
    text = open(app_r, encoding="utf-8").read()
    lines = "\n".join(f"        public static final int {g} = {app[('xml', g)][1]};" for g in sorted(graphs))
    text = text.rstrip().rstrip("}") + f"    public static final class navigation {{\n{lines}\n    }}\n}}\n"
    open(app_r, "w", encoding="utf-8").write(text)

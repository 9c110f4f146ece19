#!/usr/bin/env python3
"""Copies the compile set into one folder: every .java/.kt file of the given source roots, less the paths
listed after --exclude (a path relative to a root; one ending in / excludes a whole folder). Paths after
--waiting are files still waiting on a gap; with STAGE_ALL=1 in the environment they are staged too; STAGE_SKIP="PATH ..." leaves more out.
Usage: stage-sources.py OUT ROOT... --exclude PATH... [--waiting PATH...]"""
import os
import shutil
import sys

args = sys.argv[1:]
split = args.index("--exclude") if "--exclude" in args else len(args)
out, roots, excludes = args[0], args[1:split], args[split + 1:]
if "--waiting" in excludes:
    cut = excludes.index("--waiting")
    excludes = excludes[:cut] if os.environ.get("STAGE_ALL") == "1" else excludes[:cut] + excludes[cut + 1:]
excludes += os.environ.get("STAGE_SKIP", "").split()

shutil.rmtree(out, ignore_errors=True)
for root in roots:
    for folder, _, names in os.walk(root):
        for name in names:
            if not name.endswith((".java", ".kt")):
                continue
            rel = os.path.relpath(os.path.join(folder, name), root).replace(os.sep, "/")
            if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excludes):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(folder, name), os.path.join(out, rel))

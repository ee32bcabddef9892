"""Copies the app's sources (src/main/java) to the compilers' source folder, less the files listed in
build/excluded.txt (one path per line, relative to src/main/java; '#' starts a comment). One list for both compilers."""
import os, shutil, sys

src, excluded_list, dest = sys.argv[1:4]
excluded = set()
with open(excluded_list, encoding="utf-8") as f:
    for line in f:
        line = line.split("#", 1)[0].strip()
        if line:
            excluded.add(line)

wanted = set()
for folder, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(folder, name), src).replace(os.sep, "/")
        if rel not in excluded:
            wanted.add(rel)

for folder, _, files in os.walk(dest, topdown=False):
    for name in files:
        rel = os.path.relpath(os.path.join(folder, name), dest).replace(os.sep, "/")
        if rel not in wanted:
            os.remove(os.path.join(folder, name))
    if not os.listdir(folder) and folder != dest:
        os.rmdir(folder)

for rel in wanted:
    a, b = os.path.join(src, rel), os.path.join(dest, rel)
    if not os.path.exists(b) or os.path.getmtime(a) != os.path.getmtime(b):
        os.makedirs(os.path.dirname(b), exist_ok=True)
        shutil.copy2(a, b)

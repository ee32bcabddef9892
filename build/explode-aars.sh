#!/usr/bin/env bash
# Explodes the AARs copied into $1/aars: classes.jar and libs/*.jar into $1/classes, res/ into $1/aar-res/<name>/res,
# and the library's package name into $1/aar-res/<name>/package.
set -eu
target=$1
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  stamp="$target/aar-res/$name/.done"
  [ -e "$stamp" ] && continue
  tmp=$(mktemp -d)
  unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  mkdir -p "$target/aar-res/$name"
  [ -d "$tmp/res" ] && cp -r "$tmp/res" "$target/aar-res/$name/res"
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1 > "$target/aar-res/$name/package"
  rm -rf "$tmp" "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA "$target"/classes/META-INF/*.DSA "$target/classes/module-info.class"
  touch "$stamp"
done

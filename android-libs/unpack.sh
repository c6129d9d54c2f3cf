#!/usr/bin/env bash
# Unpacks each copied AAR into target/aar-x/<name>/ and puts every AAR's classes (and plain jars)
# into target/classes, so this module's jar carries them all.
set -euo pipefail
target="$1"
mkdir -p "$target/aar-x" "$target/classes"
for f in "$target"/aar/*; do
  name=$(basename "$f"); name=${name%.*}
  case "$f" in
    *.aar)
      rm -rf "$target/aar-x/$name"; mkdir -p "$target/aar-x/$name"
      unzip -q -o "$f" -d "$target/aar-x/$name"
      for jar in "$target/aar-x/$name"/classes.jar "$target/aar-x/$name"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
      done ;;
    *.jar) unzip -q -o "$f" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ] ;;
  esac
done

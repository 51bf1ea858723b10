#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that maven-dependency-plugin copied to
# target/aar, puts its classes on the class path (target/classes) and runs aapt over the app's assets and the app's and the
# AARs' resources, making R for the app and for every AAR package that reads its own R.
set -euo pipefail
t=target
# The database asset that DatabaseHelper copies on first start, made from its one source.
rm -f src/main/assets/cukcuk_blank.db
python3 -c 'import sqlite3, sys; db = sqlite3.connect(sys.argv[1]); db.executescript(open(sys.argv[2]).read()); db.commit()' \
  src/main/assets/cukcuk_blank.db src/main/sql/cukcuk_blank.sql

mkdir -p $t/classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=(vn.com.cyretro.ismaclibrary)
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$aar" -d "$d"; }
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*'
  done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

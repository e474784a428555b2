#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied the AAR files to target/aar/main (compile/runtime) and target/aar/test (test only).
# 1. unpacks each AAR and puts its classes.jar content on the class path
#    (target/classes for main AARs, target/test-classes for test AARs),
# 2. runs aapt (v1, Debian) to write R.java for the app and every library package, and
# 3. packages the binary resource APK target/resources.ap_ that Robolectric loads.
# Usage: aapt.sh <project basedir> <target dir> <framework-res.apk>
set -euo pipefail
B=$1; T=$2; FW=$3
GEN=$T/generated-sources/r
rm -rf "$GEN" "$T/aar/x"; mkdir -p "$GEN" "$T/aar/x" "$T/classes" "$T/test-classes"

res=(-S "$B/src/main/res")
pkgs=()
for scope in main test; do
  [ "$scope" = main ] && out=$T/classes || out=$T/test-classes
  for f in "$T/aar/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/x/$(basename "$f" .aar)
    unzip -q "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt v1 does not know aapt2's <id name="..."/> shorthand
      { grep -rlE '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
      res+=(-S "$d/res")
    fi
    # a library with symbols in R.txt has classes that use its own R class
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$GEN" -F "$T/resources.ap_"

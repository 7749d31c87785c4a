#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and runs Debian's aapt: R.java for the app
# (and for each library whose classes read their own R) and the resource apk Robolectric reads.
set -euo pipefail
base="$1"; pkg="$2"; t="$base/target"
cd "$base"
resdirs=(); extra=()
for scope in main test; do
  out="$t/classes"; [ "$scope" = test ] && out="$t/test-classes"
  mkdir -p "$out"
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    x="$t/aar/x/$(basename "$aar" .aar)"
    if [ ! -d "$x" ]; then mkdir -p "$x"; unzip -q -o "$aar" -d "$x"; fi
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    [ "$scope" = main ] || continue
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then resdirs+=(-S "$x/res"); fi
    lp=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    if [ -n "$lp" ] && [ -f "$x/classes.jar" ]; then
      n=$(unzip -p "$x/classes.jar" '*.class' 2>/dev/null | grep -a -c "${lp//./\/}/R\\$" || true)
      if [ "$n" -gt 0 ]; then extra+=("$lp"); fi
    fi
  done
done
mkdir -p "$t/generated-sources/r"
args=()
[ ${#extra[@]} -gt 0 ] && args=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${resdirs[@]}" -J "$t/generated-sources/r" "${args[@]}" -F "$t/resources.ap_"

#!/bin/bash
# Unpacks the AARs and the PullToRefresh apklib, then links src/main/res with their res into R (final ids);
# src/main/assets goes into the same resources.ap_, where Robolectric's AssetManager reads it.
set -e
T=${1:-target}
rm -rf $T/aar-x $T/generated-sources/aapt.tmp
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/aapt.tmp
RES=()
PKGS=()
for scope in main test; do
  [ "$scope" = main ] && OUT=$T/classes || OUT=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$OUT"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$OUT"; done
    if [ "$scope" = main ]; then
      [ -d "$d/res" ] && RES+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
# PullToRefresh apklib: sources are compiled, res linked under its own package
P=$T/apklib
rm -rf $P/src $P/res
unzip -qo $P/library-2.1.1.apklib -d $P
RES+=(-S $P/res)
PKGS+=(com.handmark.pulltorefresh.library com.jiayou.gameroy)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" \
  -J $T/generated-sources/aapt.tmp -F $T/resources.ap_
# swap in the new R at once: other compiles read generated-sources/aapt concurrently
rm -rf $T/generated-sources/aapt && mv $T/generated-sources/aapt.tmp $T/generated-sources/aapt

#!/bin/bash
# Run by exec-maven-plugin in generate-sources (cwd = project dir), after dependency:copy-dependencies
# has copied every AAR to target/aar/. Makes: AAR classes in target/classes, R.java for the app and
# every AAR package (target/generated-sources/aapt), the resources apk (target/resources.ap_), and
# Robolectric's com/android/tools/test_config.properties (target/test-classes).
set -euo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk   # API 29 (Debian android-framework-res)
mkdir -p $T/classes $T/generated-sources/aapt $T/test-classes/com/android/tools
S=(); P=()
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  # AAR code: classes.jar (+ libs/*.jar) straight into target/classes (kotlinc, javac, surefire all see it)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  # AAR resources: one -S each, and its package in --extra-packages (its code reads <package>.R)
  if [ -d "$d"/res ]; then
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
  fi
done
# AAR res is written for aapt2 and API 31+; make it palatable to aapt 1 + API-29 framework-res:
find $T/aar -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
  -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
#   (core >= 1.7 declares android:lStar (API 31) in a styleable; the rename keeps the R field name
#    ColorStateListItem_android_lStar that core's ColorStateListInflaterCompat reads)
find $T/aar -path '*/res/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +   # aapt 1: @+id at first use
IFS=:; EXTRA="${P[*]}"; unset IFS
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)   # assets go into the apk; Robolectric reads them there
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" -I $FW \
  --extra-packages "$EXTRA" -J $T/generated-sources/aapt -F $T/resources.ap_
# Robolectric 4.18.1 reads only these three keys (android_merged_resources/_assets are ignored)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=app.one.block.survival
EOP

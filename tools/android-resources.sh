#!/usr/bin/env bash
# Unpacks the AAR dependencies, compiles R and the resource APK with aapt and writes
# Robolectric's test_config.properties. Run by Maven at generate-sources: tools/android-resources.sh <target dir>
set -euo pipefail
target=$(cd "$1" && pwd)
top=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
exploded=$target/aars-exploded
gen=$target/generated-sources/aapt
mkdir -p "$exploded" "$gen" "$target/classes" "$target/robolectric-config/com/android/tools"

res=(-S "$top/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$exploded/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$target/classes" || [ $? -eq 11 ]; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"
# The project keeps its own com/zenrato/zenrato/Manifest.java.
rm -f "$gen/com/zenrato/zenrato/Manifest.java"

cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.zenrato.zenrato
PROPS

#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars,
# compiles the app's resources with theirs through Debian's aapt, writes R.java
# for the app and each library package, and tells Robolectric where the result is.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
pkg=cn.drasavia.pro.scanner_phone
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-res"
rm -rf "$t/aar-res"/* "$t/generated-sources/r"/*

extra=()
sflags=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar-res/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && extra+=("$p")
  if [ -d "$dir/res" ]; then
    # aapt 1 does not read <id name="x"/> in values files
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    sflags+=(-S "$dir/res")
  fi
done
# Robolectric's own test AARs (androidx.test:monitor ...): their classes on the test class path
for aar in "$t"/test-aars/*.aar; do
  [ -f "$t/aars/$(basename "$aar")" ] && continue
  tmp="$t/aar-res/test-$(basename "$aar" .aar)"
  mkdir -p "$tmp"
  unzip -qo "$aar" classes.jar -d "$tmp" && unzip -qo "$tmp/classes.jar" -d "$t/test-classes" -x 'META-INF/*' 2>/dev/null || true
done

mkdir -p "$base/src/main/res" "$base/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -J "$t/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${sflags[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$t/resources.apk" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.apk
android_custom_package=$pkg
PROPS

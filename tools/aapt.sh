#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path, makes R with Debian's aapt
# and writes the test_config.properties that Robolectric reads. Called by the pom at generate-sources.
set -euo pipefail
pkg="$1"
top=$(pwd)
t="$top/target"
mkdir -p "$t/aar" "$t/classes/com/android/tools" "$t/generated-sources/r"
res_args=(-S "$top/src/main/res")
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 cannot read some resources written for aapt2.
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
      { grep -rl 'format="[a-z|]*" name="android:' "$dir/res" || true; } \
        | xargs -r sed -i -E 's#<attr format="[a-z|]*" name="(android:[A-Za-z]*)"/>#<attr name="\1"/>#g'
      if [ -d "$dir/res/layout" ]; then
        sed -i 's#"@id/#"@+id/#g' "$dir"/res/layout*/*.xml
      fi
    fi
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages+=("$p")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
PROPS

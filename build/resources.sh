#!/bin/bash
# Unpacks the AARs onto the class path and compiles res/ with Debian's aapt into the R classes
# of every package the code imports R from, and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
res_dirs=()
late_dirs=()
packages="brivanor.system.wallpaper:brivanor.system.theme:app.res.main:app.res.generated:app.generated.res:call.flash.app"
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "../$name.aar")
  fi
  [ -f "$dir/classes.jar" ] && (cd $T/classes && jar xf "../aar/$name/classes.jar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    case "$name" in
      *design*|*appcompat*) res_dirs+=(-S "$dir/res") ;;
      *) late_dirs+=(-S "$dir/res") ;;
    esac
    packages="$packages:$pkg"
  fi
done
for aar in $T/test-aar/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  mkdir -p "$T/test-aar/$name" && (cd "$T/test-aar/$name" && jar xf "../$name.aar")
  (cd $T/test-classes && jar xf "../test-aar/$name/classes.jar")
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_dirs[@]}" "${late_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=raltara.background.wallpaper.hd.wallpaper4k
PROPS

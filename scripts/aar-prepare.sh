#!/usr/bin/env bash
# Run by Maven in generate-sources, after copy-dependencies put the AARs in target/aars/{main,test}.
# Unpacks each AAR's classes onto the class path, runs aapt over the app's and the libraries'
# resources (R.java and a resource apk), and writes the config Robolectric reads.
set -eu
BASEDIR=$(pwd)
TARGET=${1:-$BASEDIR/target}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] || { echo "apt-get install -y aapt android-framework-res" >&2; exit 1; }

package_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

RES_ARGS=()
PKGS=()
for scope in main test; do
  dest=$TARGET/classes; [ $scope = test ] && dest=$TARGET/test-classes
  mkdir -p "$dest"
  for aar in "$TARGET/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    x=${aar%.aar}
    rm -rf "$x"; unzip -q -o "$aar" -d "$x"
    for j in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    [ $scope = main ] || continue
    [ -d "$x/res" ] && RES_ARGS+=(-S "$x/res")
    pkg=$(package_of "$x/AndroidManifest.xml")
    # an R class only for libraries whose code reads their own R
    if [ -f "$x/classes.jar" ] && unzip -p "$x/classes.jar" | grep -aqF "${pkg//.//}/R\$"; then
      PKGS+=("$pkg")
    fi
  done
done

GEN=$TARGET/generated-sources/aapt
APK=$TARGET/aapt/resources.ap_
rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" -J "$GEN" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$APK"

CFG=$TARGET/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<CONF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$(package_of "$MANIFEST")
CONF

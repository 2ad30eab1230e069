#!/usr/bin/env bash
# Android resource build for Maven (called by maven-antrun-plugin in the initialize phase).
# Unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes on the
# class path, compiles src/main/res together with the AARs' res/ with Debian's aapt into the R classes
# and target/resources.ap_, and writes the config from which Robolectric reads them.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/aar-res" "$T/generated-sources/r"

unpack() { # $1 = AAR, $2 = class folder
  local name out jar
  name=$(basename "$1" .aar)
  out="$T/aar/$name"
  [ -d "$out" ] && return 0
  unzip -q -o "$1" -d "$out"
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
  done
  if [ "$2" = "$T/classes" ] && [ -d "$out/res" ]; then
    cp -r "$out/res" "$T/aar-res/$name"
    # aapt 1 reads neither <id name="x"/> nor a format on a redefined android: attribute
    find "$T/aar-res/$name" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
  fi
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do unpack "$aar" "$T/test-classes"; done

res=(-S src/main/res)
for dir in "$T"/aar-res/*; do res+=(-S "$dir"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages com.google.android.material:androidx.appcompat:androidx.appcompat.resources:androidx.constraintlayout.widget:androidx.core:androidx.transition:androidx.recyclerview:androidx.fragment:androidx.cardview:androidx.coordinatorlayout:androidx.databinding.library:androidx.databinding.library.baseAdapters:androidx.savedstate:androidx.lifecycle.viewmodel:androidx.lifecycle.runtime:androidx.viewpager2:androidx.startup:org.valrimex.library

cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.bluetooth.auto.connect.android
CONF

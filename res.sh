#!/bin/sh
# Run by maven-antrun-plugin in generate-sources, after dependency:copy-dependencies put every AAR in target/aar.
# 1. unpack each AAR next to itself and its classes.jar into target/classes (compile + test class path);
# 2. aapt: app res + every AAR's res -> R.java for the app and for each library package (target/r),
#    resources.arsc + binary manifest + assets -> target/resources.ap_;
# 3. the build-system properties Robolectric reads (test-classes/com/android/tools/test_config.properties).
set -e
T=$PWD/target
for a in "$T"/aar/*.aar; do
  unzip -qo "$a" -d "${a%.aar}"
  unzip -qo "${a%.aar}/classes.jar" -d "$T/classes"
done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T"/aar/*/AndroidManifest.xml | tr '\n' ':')
libres=$(for d in "$T"/aar/*/res; do printf -- '-S %s ' "$d"; done)
mkdir -p "$T/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $libres -A src/main/assets -J "$T/r" -F "$T/resources.ap_" --extra-packages "$pkgs"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"

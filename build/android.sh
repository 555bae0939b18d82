#!/usr/bin/env bash
# Android side of the Maven build: unpacks the AARs that copy-dependencies put under
# target/aars (main) and target/aars-test (test only), puts their classes on the
# classpath, and runs Debian's aapt to make R for the app and every library.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools
res_args=(); pkgs=()
unpack() { # $1 aar, $2 classes dir
  local a=$1 d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qqo "$a" -d "$d"
    # Debian's aapt (API 29) reads <item type="id"> but not <id> in values files,
    [ -d "$d/res" ] && { grep -rl '<id name=' "$d/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    # nor a format on a reference to a framework attribute (constraintlayout 2.x)
    [ -d "$d/res" ] && { grep -rl 'format="[^"]*" name="android:' "$d/res" --include='*.xml' || true; } | xargs -r sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
  fi
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'META-INF/versions/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'META-INF/versions/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for j in $T/jars/*.jar; do
  [ -f "$j" ] && [ ! -f "$T/aar/$(basename "$j").done" ] && unzip -qqo "$j" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' && mkdir -p $T/aar && touch "$T/aar/$(basename "$j").done"
done
for a in $T/aars/*.aar; do [ -f "$a" ] && unpack "$a" $T/classes; done
for a in $T/aars-test/*.aar; do
  [ -f "$a" ] && [ ! -f "$T/aars/$(basename "$a")" ] && unpack "$a" $T/test-classes
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^cn.evnemex.pv$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FW -F $T/resources.ap_ ${extra:+--extra-packages $extra} $([ -d src/main/assets ] && echo -A src/main/assets)
# aapt writes no folder entries, and Robolectric lists an asset folder only when the zip has one.
[ -d src/main/assets ] && python3 - $T/resources.ap_ <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], 'a') as z:
    have = set(z.namelist())
    for d, _, _ in os.walk('src/main/assets'):
        name = os.path.relpath(d, 'src/main') + '/'
        if name != 'assets/' and name not in have: z.writestr(name, '')
PY
abs=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$abs/$T/resources.ap_
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_custom_package=cn.evnemex.pv
P

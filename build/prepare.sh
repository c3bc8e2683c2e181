#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aars into what javac and
# Robolectric need: their classes in target/classes, their resources linked with the app's by
# Debian's aapt into R.java and target/resources.ap_, the stand-in native library, and the
# test_config.properties Robolectric reads. Called by the pom in generate-sources: $1 = app package.
set -euo pipefail
pkg=$1
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f $fw ] || { echo "$fw is missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p $t/classes $t/aar $t/generated-sources/r $t/native $t/test-classes/com/android/tools
extra=() ; res=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar)
  if [ ! -d $d ]; then
    mkdir -p $d && unzip -q -o $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -q -o $j -d $t/classes; done
    if [ -d $d/res ]; then
      # aapt 1 rejects a few newer resource forms: rewrite them in the unpacked copy.
      rm -rf $d/res/*-v31 $d/res/*-v33 $d/res/*-v34
      find $d/res -path '*values*' -name '*.xml' -exec perl -pi -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#$1#g; s#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g; s#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g' {} +
      find $d/res -path '*layout*' -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    fi
  fi
  [ -d $d/res ] && res+=(-S $d/res)
  if [ -s $d/R.txt ]; then extra+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)); fi
done
# jiecao's classes still name the support library's appcompat: point them at androidx's
# (same-length names, so the class files stay valid).
perl -0777 -pi -e 's#android/support/v7/#androidx/appcompat/#g' $t/classes/fm/jiecao/jcvideoplayer_lib/*.class

aapt package -f -m --auto-add-overlay -M $base/src/main/AndroidManifest.xml -I $fw \
  -S $base/src/main/res "${res[@]}" -A $base/src/main/assets -J $t/generated-sources/r \
  --extra-packages $(IFS=:; echo "${extra[*]}") -F $t/resources.ap_

jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" \
  -o $t/native/libNativeImageProcessor.so $base/stubs/native/NativeImageProcessor.c

cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
P

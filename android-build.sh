#!/bin/bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources, from ${basedir}.
# $1 = JDK home (for jni.h). Needs: apt-get install -y aapt android-framework-res
set -euo pipefail
JDK=$1; T=target; AAR=$T/aar
# 1. unpack each AAR (copied to target/aar by maven-dependency-plugin); its classes.jar (+ libs/*.jar)
#    go into target/classes, which is on the compile, test and exec class paths
mkdir -p $T/classes
for a in $AAR/*.aar; do
  d=${a%.aar}; [ -d "$d" ] && continue   # unpacked by an earlier build
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
done
# 2. aapt: app res first (wins), AARs' res as overlays; R.java for the app, its core library and every AAR package
res=(); pkgs=(com.just.core); assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
for d in $AAR/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F $T/resources.apk
# 3. Robolectric's build-system config (read from the test class path)
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.just.vning\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.apk" > $T/test-classes/com/android/tools/test_config.properties
# 4. JNI library from stubs/*.c (jni.h: $JDK/include on JDK 9+, $JDK/../include when java.home is a JDK 8 jre/)
inc=$JDK/include; [ -f $inc/jni.h ] || inc=$JDK/../include
[ -f $inc/jni.h ] || { echo "jni.h not found under $JDK: install openjdk-17-jdk-headless" >&2; exit 1; }
mkdir -p $T/native
gcc -shared -fPIC -O2 -I$inc -I$inc/linux -o $T/native/librmip_cua.so stubs/*.c

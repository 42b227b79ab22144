#!/usr/bin/env bash
# Run by pom.xml in generate-sources. Maven puts no AAR on a class path, so this takes each AAR's
# classes.jar into target/classes (test AARs into target/test-classes), then has Debian's aapt make
# R.java from src/main/res and the AARs' res/, and pack the resources into target/resources.ap_
# for Robolectric (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
t=$PWD/target
res=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t"/aar/$scope/*.aar; do
    d=$t/aar/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    (cd "$out" && jar xf "$d/classes.jar")
    if [ $scope = main ] && [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

#!/bin/sh
# Unpacks the AARs that copy-dependencies left in target/aar/{main,test}, merges each set's
# classes into target/aar/SET-jar/classes.jar, and runs aapt on the app's and the AARs' res/.
set -e
T=target/aar
RES=""
for set in main test; do
  rm -rf "$T/$set-x" "$T/$set-classes" "$T/$set-jar"
  mkdir -p "$T/$set-x" "$T/$set-classes" "$T/$set-jar"
  for aar in "$T/$set"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/$set-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$T/$set-classes" -x 'META-INF/*' >/dev/null
    done
    [ "$set" = main ] && [ -d "$d/res" ] && RES="$RES -S $d/res"
  done
  (cd "$T/$set-classes" && jar cf "../$set-jar/classes.jar" .)
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.customtabs:android.support.v7.appcompat:com.amazonaws.mobile.auth.core \
  -F target/resources.ap_

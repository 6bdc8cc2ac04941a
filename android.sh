#!/bin/sh
# Unpacks the AAR dependencies onto the class path and compiles src/main/res with aapt into R.java
# and the resource APK that Robolectric reads.
set -e
T=target; rm -rf $T/aar-x $T/generated-sources/r; mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
S="-S src/main/res"; P="io.calvaza.app:io.calvaza.android.map:io.calvaza.android.kiosk:io.calvaza.android.rulesengine"
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar-x/$n; mkdir -p $d; (cd $d && jar xf ../../../$a)
  case $n in androidx.test.*) C=$T/test-classes;; *) C=$T/classes;; esac
  [ -f $d/classes.jar ] && (cd $C && jar xf ../aar-x/$n/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    S="$S -S $d/res"; pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); P="$P:$pk"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages $P -J $T/generated-sources/r -M src/main/AndroidManifest.xml $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
printf 'android_resource_apk=%s/%s/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_merged_assets=%s/src/main/assets\nandroid_custom_package=com.calvaza.pmilourdes\n' \
  "$PWD" $T "$PWD" "$PWD" > $T/test-classes/com/android/tools/test_config.properties

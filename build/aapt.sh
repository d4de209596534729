#!/bin/bash
# Makes R.java (for the app package and the other R packages the sources import) and the resources
# package from src/main/res and the AARs' res; puts the AARs' classes on the class path.
set -euo pipefail
t=target; mkdir -p $t/generated-sources/r $t/res $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res); pkgs=(com.zenlalio.account com.miraro.appdata gartebex.appcompat com.zenlalio.android.update)
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")")
  [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "../../$d/classes.jar")
  if [ -d "$d/res" ]; then  # aapt2-only <id name=".."/> tags become items aapt reads
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
# the Kotlin module files stay: Kotlin finds the AARs' top-level functions (lifecycleScope, ...) through them
find $t/classes/META-INF -type f ! -name "*.kotlin_module" -delete 2>/dev/null || true
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)  # the SDKs' assets (the ad browser's bar icons)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/res/resources.ap_ \
  --extra-packages $(IFS=:; echo "${pkgs[*]}")
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zenlalio.android.coolmart\n' "$PWD/$t/res/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
# the SSP stand-in's packages: for each ad of stubs/server/data/ssp.json with an apk, a real APK of the ad's bundle,
# padded with an unpacked asset of the file's size (target/standin/ssp/NAME.apk)
s=$t/standin/ssp; rm -rf $s; mkdir -p $s
python3 -c 'import json,sys; d=json.load(open(sys.argv[1])); [print(a["bundle"], a["apk"], d["apks"][a["apk"]]["size"]) for a in d["slots"].values() if "apk" in a]' \
  stubs/server/data/ssp.json | while read -r b n size; do
  mkdir -p $s/$n/assets; head -c "$size" /dev/zero > $s/$n/assets/pad
  echo "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"$b\"/>" > $s/$n/AndroidManifest.xml
  aapt package -f -0 '' -M $s/$n/AndroidManifest.xml -A $s/$n/assets -I /usr/share/android-framework-res/framework-res.apk -F $s/$n.apk
done

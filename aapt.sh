#!/usr/bin/env bash
# Build step that Maven can't do for AARs (run by pom.xml in generate-sources): expands each AAR
# that copy-dependencies put in target/aar, unzips its classes into target/classes (test-only AARs
# into target/test-classes), and links the app's and the libraries' resources with Debian's aapt
# into R classes and a resource apk, which Robolectric finds through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar) d=$t/aar/x/$name out=$t/test-classes
  unzip -qo "$aar" -d "$d"
  [ -f $t/aar/main/$name.aar ] && out=$t/classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  [ $out = $t/classes ] || continue
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  # The support library's resources clash with androidx appcompat's: its R is made from the rest.
  case $name in com.android.support.*) continue ;; esac
  [ -d "$d/res" ] || continue
  # Debian's aapt takes no <id name="x"/> shorthand in values.
  find "$d/res" -path '*/values*' -name '*.xml' -exec \
    sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=melvenia.mathquiztest
END

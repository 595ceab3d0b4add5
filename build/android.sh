#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that Maven copied, puts
# their classes on the class path, fixes the library res that aapt v1 can't read and runs aapt
# for R.java and the resource package (target/resources.ap_) that Robolectric loads.
set -euo pipefail
target=$1
unpack() { # folder of copied AARs, folder for their classes
  for aar in $(find "$1" -name '*.aar' -type f 2>/dev/null); do
    dir=$(dirname "$aar")/unpacked
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'module-info.class' 'META-INF/versions/*' -d "$2" 2>/dev/null; fi
    done
  done
}
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

res=(-S src/main/res)
packages=()
for dir in "$target"/aars/*/unpacked; do
  [ -d "$dir/res" ] || continue
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/aapt" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")" "${res[@]}"

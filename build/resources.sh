#!/usr/bin/env bash
# Build step run by the pom (generate-sources): puts the Android libraries (AARs) on the
# classpath, makes R and the resources apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
base=$1
target=$2
aar=$target/aar
rm -rf "$aar" "$target/generated-sources/r"
mkdir -p "$aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# unpack: $1 the AAR, $2 where its classes go; prints the folder it was unpacked in
unpack() {
  local dir=$aar/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
  fi
  echo "$dir"
}

res=(-S "$base/src/main/res")
packages=com.M2M.Money2Managment
IFS=: read -r -a main_aars < "$target/aars.txt" || true
for file in "${main_aars[@]}"; do
  dir=$(unpack "$file" "$target/classes")
  if [ -d "$dir/res" ]; then
    # aapt v1 can't read these forms of the newer tools
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

# the AARs that only the tests bring (Robolectric's)
IFS=: read -r -a test_aars < "$target/test-aars.txt" || true
for file in "${test_aars[@]}"; do
  case ":${main_aars[*]}:" in *"$file"*) continue ;; esac
  unpack "$file" "$target/test-classes" > /dev/null
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package melnenix.myproject --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=melnenix.myproject
EOF

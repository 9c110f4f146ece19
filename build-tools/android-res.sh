#!/usr/bin/env bash
# The Android part of the build (there is no Gradle here): unpacks the AARs that Maven copied, runs
# Debian's aapt once over the app's and the libraries' resources, writes and compiles the R classes,
# and tells Robolectric where the resources are.
# Usage: android-res.sh BASEDIR BUILDDIR APP_PACKAGE
set -euo pipefail
base=$1 build=$2 pkg=$3
here=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$build/aar-classes" "$build/aar-test-classes" "$build/aar"

# 1. Unpack each AAR once: its classes onto the class path, the rest (res, R.txt, manifest) beside.
unpack() { # aar-file classes-dir
  local name dir
  name=$(basename "$1" .aar); dir="$build/aar/$name"
  [ -f "$dir/.unpacked" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # unzip exits 11 when an excluded name is not in the jar.
    unzip -qq -o "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' 2>/dev/null \
      || [ $? -eq 11 ]
  done
  touch "$dir/.unpacked"
}
for f in "$build"/aar-files/*.aar; do unpack "$f" "$build/aar-classes"; done
for f in "$build"/aar-test-files/*.aar; do
  [ -f "$build/aar-files/$(basename "$f")" ] || unpack "$f" "$build/aar-test-classes"
done
# Every build starts from the libraries' classes alone, so no class of an earlier build is left behind.
rm -rf "$build/classes" "$build/test-classes"
cp -al "$build/aar-classes" "$build/classes"
cp -al "$build/aar-test-classes" "$build/test-classes"

# 2. Stage every res folder and rewrite what aapt 10 rejects.
rm -rf "$build/res"; mkdir -p "$build/res"
cp -r "$base/src/main/res" "$build/res/app"
libs=()
for f in "$build"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  if [ -d "$build/aar/$name/res" ] && [ -n "$(ls -A "$build/aar/$name/res")" ]; then
    cp -r "$build/aar/$name/res" "$build/res/$name"; libs+=("$name")
  fi
done
mkdir -p "$build/res/compat/values"
cat > "$build/res/compat/values/attrs.xml" <<'XML'
<?xml version="1.0" encoding="utf-8"?>
<resources><attr name="compat_android_lStar" format="float"/></resources>
XML
python3 "$here/fixres.py" "$build/res"

# 3. One aapt run: the app's resources first, then the libraries'.
rm -rf "$build/aapt" "$build/generated-sources/r"; mkdir -p "$build/aapt" "$build/generated-sources/r"
sargs=(-S "$build/res/app" -S "$build/res/compat")
for name in "${libs[@]}"; do sargs+=(-S "$build/res/$name"); done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$build/generated-sources/r" --output-text-symbols "$build/aapt" \
  -F "$build/aapt/resources.ap_" --min-sdk-version 24 --target-sdk-version 34

# 4. Each library's R from its own R.txt with the app's ids; compile them all once.
{ ls "$base/src/main/res/navigation" 2>/dev/null || true; } | sed 's/\.xml$//' > "$build/aapt/navigation.txt"
python3 "$here/gen_r.py" "$build" "$pkg" "${libs[@]}"
find "$build/generated-sources/r" -name '*.java' > "$build/aapt/r-sources.txt"
javac --release 17 -nowarn -d "$build/classes" @"$build/aapt/r-sources.txt"

# 5. Robolectric reads the resources from here.
mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/aapt/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
PROPS

# 6. R ids are inlined into the classes that use them: recompile everything each build.
rm -rf "$build/maven-status/maven-compiler-plugin"

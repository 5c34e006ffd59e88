#!/usr/bin/env bash
# build-res.sh BASEDIR BUILD_DIR
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
# BUILD_DIR/aar-files/{main,test}/<groupId>.<artifactId>.aar (initialize phase).
#  1. explodes each AAR into BUILD_DIR/aar/<name>/ (classes.jar, res/, AndroidManifest.xml, libs/)
#  2. puts the main AARs' classes into BUILD_DIR/classes (javac + surefire see them there)
#     and the test AARs' classes (androidx.test:monitor, ...) into BUILD_DIR/test-classes
#  3. runs aapt: R.java for the app package plus every library package (--extra-packages)
#     into BUILD_DIR/generated-sources/aapt, and the binary resources apk BUILD_DIR/resources.apk
set -euo pipefail

basedir=$(cd "$1" && pwd)
target=$(mkdir -p "$2" && cd "$2" && pwd)
aapt=${AAPT:-aapt}
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$aapt" >/dev/null || { echo "build-res.sh: '$aapt' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "build-res.sh: $framework_res missing (apt-get install -y android-framework-res)" >&2; exit 1; }

exploded=$target/aar
gen=$target/generated-sources/aapt
rm -rf "$exploded" "$gen"
mkdir -p "$exploded" "$gen" "$target/classes" "$target/test-classes"

# jar xf into DEST the contents of a zip, without its META-INF/
unjar_into() { # zip dest
  local tmp; tmp=$(mktemp -d "$target/unjar.XXXXXX")
  (cd "$tmp" && jar xf "$1")
  rm -rf "$tmp/META-INF"
  cp -R "$tmp/." "$2/"
  rm -rf "$tmp"
}

res_dirs=()
packages=()
for scope in main test; do
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$exploded/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ "$scope" = main ]; then dest=$target/classes; else dest=$target/test-classes; fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unjar_into "$j" "$dest"; fi
    done
    if [ "$scope" = main ]; then
      if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
      # library package (e.g. android.support.v7.recyclerview) -> its own R class via --extra-packages
      pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -n1 | cut -d'"' -f2)
      if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
if [ -d "$basedir/src/main/assets" ]; then assets=(-A "$basedir/src/main/assets"); fi
echo "build-res.sh: ${#packages[@]} library packages, $(( ${#res_dirs[@]} / 2 )) library res dirs"

# App res first: with aapt the first -S wins, the AARs' res dirs are overlays (--auto-add-overlay).
"$aapt" package -f -m \
  --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$framework_res" \
  -S "$basedir/src/main/res" \
  "${assets[@]}" \
  "${res_dirs[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$target/resources.apk"

echo "build-res.sh: wrote $target/resources.apk and $(find "$gen" -name R.java | wc -l) R.java files"

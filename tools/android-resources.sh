#!/bin/bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Inputs come from the environment:
#   TARGET      project.build.directory
#   MANIFEST    the app's AndroidManifest.xml
#   RES         the app's res/ folder
#   ASSETS      the app's assets/ folder (may be absent)
#   AAPT        aapt binary (Debian package 'aapt')
#   FRAMEWORK   framework-res.apk (Debian package 'android-framework-res', API 29)
# It
#   1. unpacks every AAR that maven-dependency-plugin listed (target/android/aars-*.txt),
#   2. puts their classes.jar + libs/*.jar content into target/classes (main AARs)
#      or target/test-classes (test-only AARs, e.g. androidx.test:monitor),
#   3. copies each AAR's res/ and rewrites three aapt2-only constructs aapt v1 rejects,
#   4. runs aapt once over app res + generated ids + all AAR res -> R.java for the app
#      and for every AAR package (--extra-packages), and the resource APK,
#   5. writes com/android/tools/test_config.properties for Robolectric,
#   6. links every source file under SRC but those listed in EXCLUDED into TARGET/src-build.
set -euo pipefail
: "${TARGET:?}" "${MANIFEST:?}" "${RES:?}" "${AAPT:=aapt}" "${FRAMEWORK:=/usr/share/android-framework-res/framework-res.apk}"
A="$TARGET/android"
mkdir -p "$A/aar" "$A/libres" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

command -v "$AAPT" >/dev/null || { echo "android-resources.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-resources.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

# 6. the source tree the compilers read: SRC less the files listed in EXCLUDED (one path a line)
rm -rf "$TARGET/src-build"; mkdir -p "$TARGET/src-build"
cp -rs "$SRC/." "$TARGET/src-build/"
while read -r f; do
  [ -n "$f" ] || continue
  [ -e "$SRC/$f" ] || { echo "android-resources.sh: excluded $f does not exist" >&2; exit 1; }
  rm "$TARGET/src-build/$f"
done <<< "$(printf '%s\n' "${EXCLUDED:-}" | sed -E 's/^[[:space:]]+//; s/[[:space:]]+$//')"

aars() { tr ':' '\n' < "$1" | sed '/^$/d' | sort; }   # stable order

main_list=$(aars "$A/aars-main.txt")
test_only=$(comm -13 <(echo "$main_list") <(aars "$A/aars-test.txt"))

explode() {  # $1 = .aar, $2 = where its classes go ; prints the unpack dir
  local aar=$1 dest=$2 n d
  n=$(basename "$aar" .aar); d="$A/aar/$n"
  if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      # exit code 11 = "an -x pattern matched nothing": fine
      unzip -q -o "$j" -d "$dest" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
    done
    touch "$d/.stamp"
  fi
  echo "$d"
}

S_ARGS=(); PKGS=()
for aar in $main_list; do
  d=$(explode "$aar" "$TARGET/classes")
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r="$A/libres/$n"
    if [ ! -f "$r.stamp" ] || [ "$d/.stamp" -nt "$r.stamp" ]; then
      rm -rf "$r"; cp -r "$d/res" "$r"
      # aapt v1 fixes:  <id name="x"/>  ->  <item type="id" name="x"/>
      #                 <attr format=".." name="android:x"/> inside declare-styleable -> no format
      find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      touch "$r.stamp"
    fi
    S_ARGS+=(-S "$r")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $test_only; do explode "$aar" "$TARGET/test-classes" >/dev/null; done

# every @+id/x anywhere becomes a declared id (aapt v1 rejects forward @id/x references)
G="$A/genres/values"; mkdir -p "$G"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$RES" "$A/libres" | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$G/ids.xml"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
ASSET_ARGS=(); [ -n "${ASSETS:-}" ] && [ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")

rm -rf "$A/r"; mkdir -p "$A/r"
AAPT_CMD=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors -0 arsc \
  -M "$MANIFEST" -S "$RES" -S "$A/genres" "${S_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$A/r" --extra-packages "$EXTRA" --output-text-symbols "$A" \
  -F "$A/resources.ap_")
"${AAPT_CMD[@]}" > "$A/aapt.log" 2>&1 || { cat "$A/aapt.log" >&2; echo "FAILED: ${AAPT_CMD[*]}" >&2; exit 1; }

# app R -> generated-sources/r-app (Kotlin sees it), library R's -> generated-sources/r-libs (javac only)
APP_DIR=$(echo "$APP_PKG" | tr . /)
rm -rf "$TARGET/generated-sources/r-app" "$TARGET/generated-sources/r-libs"
mkdir -p "$TARGET/generated-sources/r-app/$APP_DIR"
mv "$A/r/$APP_DIR/R.java" "$TARGET/generated-sources/r-app/$APP_DIR/R.java"
mv "$A/r" "$TARGET/generated-sources/r-libs"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
PROPS
if [ -n "${ASSETS:-}" ] && [ -d "$ASSETS" ]; then
  echo "android_merged_assets=$ASSETS" >> "$TARGET/test-classes/com/android/tools/test_config.properties"
fi
if [ -n "${VERBOSE:-}" ]; then echo "android-resources.sh: $(echo "$main_list" | wc -l) main AARs, $(echo "$test_only" | sed '/^$/d' | wc -l) test-only AARs, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"; fi

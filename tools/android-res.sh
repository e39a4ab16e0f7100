#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR
# (compile scope -> target/aar-files/*.aar, test scope -> target/aar-files-test/*.aar).
# 0) unzip each AAR to target/aar/<name>/ (or target/aar-test/<name>/)
# 1) AAR classes.jar (+ libs/*.jar) -> target/classes (compile scope) / target/test-classes (test scope)
# 2) aapt: app res + every AAR res -> R.java for app and library packages + target/resources.ap_
# 3) com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE="${1:?basedir}"
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$T/generated-sources/aapt"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes"
explode() { # aar-files dir -> exploded dir
  local src="$1" dst="$2" a
  rm -rf "$dst"; mkdir -p "$dst"
  for a in "$src"/*.aar; do
    [ -f "$a" ] && unzip -qo "$a" -d "$dst/$(basename "$a" .aar)"
  done
  rm -rf "$src" # copy-dependencies copies afresh next build: no stale AARs
  return 0
}
explode "$T/aar-files" "$T/aar"
explode "$T/aar-files-test" "$T/aar-test"
unjar() { # dest dir of unpacked AARs
  local dest="$1" dir="$2" j
  [ -d "$dir" ] || return 0
  for j in "$dir"/*/classes.jar "$dir"/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  return 0
}
unjar "$T/classes" "$T/aar"
unjar "$T/test-classes" "$T/aar-test"

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$T"/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # R class needed only for libraries that declare resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(printf "%s\n" "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN" && mkdir -p "$GEN"
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS

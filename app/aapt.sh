#!/usr/bin/env bash
# Writes R.java for the app and for every library package (aapt), the resource APK that
# Robolectric reads, and Robolectric's test_config.properties.
set -euo pipefail
app="$1"; libs="$2"; gen="$app/target/generated-sources/r"; out="$app/target"
mkdir -p "$gen" "$out/test-classes/com/android/tools" "$out/assets"
res=(-S "$app/src/main/res"); pkgs=()
for d in "$libs"/target/aar-x/*/; do
  [ -f "$d/R.txt" ] || continue
  # androidx.core (needed by utilcode's classes) redefines support-compat's attributes: its
  # package gets an R, its resources are left to support-compat's.
  case "$d" in *androidx.core.core/) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d "$app/src/main/assets" ] && assets=(-A "$app/src/main/assets")
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M "$app/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_merged_assets=${assets[1]:-$out/assets}
android_custom_package=com.melrozo.yibayaoshi
PROPS

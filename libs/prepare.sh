#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes (and inner libs) into target/classes, which
# this module packs into its jar; their res/, rewritten for aapt v1, into target/res. Then runs Debian's aapt
# over the app's manifest and res with the libraries' res, writing every R class to target/generated-r and the
# resource package that Robolectric loads to target/resources.ap_.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
top=$(cd "$here/.." && pwd)
t="$here/target"
rm -rf "$t/res" "$t/generated-r" "$t/unpacked" "$t/lstar"
mkdir -p "$t/classes" "$t/res" "$t/generated-r" "$t/unpacked" "$t/lstar/res/values"
packages=(com.beldalix com.beldalix.tenup.coreui com.beldalix.tenup.coach.ui com.beldalix.tenup.certificate.ui
  io.paperdb com.atinternet.tracker fftturbo.features.stats.presentation com.google.android.material com.example.yourapp)
sources=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  u="$t/unpacked/$name"
  unzip -q -o "$aar" -d "$u"
  [ -f "$u/classes.jar" ] && unzip -q -o "$u/classes.jar" -d "$t/classes"
  for jar in "$u"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"; done
  if [ -d "$u/res" ] && [ -n "$(ls -A "$u/res")" ]; then
    python3 "$here/fix_res.py" "$u/res" "$t/res/$name"
    sources+=(-S "$t/res/$name")
  fi
  if [ -s "$u/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$u/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
python3 "$here/jetify.py" "$t/classes/dagger/android/support"
# android:lStar (API 31) is missing from framework-res 29: a tiny package named "android" supplies it.
cat > "$t/lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$t/lstar/res/values/public.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
fw=/usr/share/android-framework-res/framework-res.apk
aapt package -f -x -M "$t/lstar/AndroidManifest.xml" -S "$t/lstar/res" -I "$fw" -F "$t/lstar/lstar.apk"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.beldalix.tenup$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${sources[@]}" \
  -I "$fw" -I "$t/lstar/lstar.apk" --extra-packages "$extra" \
  -J "$t/generated-r" -F "$t/resources.ap_"

#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# unpacks the AARs that the dependency plugin listed (classes into target/classes, test-scope ones into
# target/test-classes) and compiles the app's and the libraries' resources with Debian's aapt into
# R.java (final ids, one R per library package) and target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/gen-res $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/gen-res/values $T/generated-sources/r

unpack() { # unpack AAR into target/aar/NAME and its code into $2
  local d=$T/aar/$(basename "$1" .aar)
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  echo "$d"
}

res_args=(); lib_res=(); packages=()
IFS=: read -r -a aars < $T/aars.txt || true
for aar in "${aars[@]}"; do
  d=$(unpack "$aar" $T/classes)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt 1 does not know resources of newer platforms, nor some newer value syntax
  find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' \
    -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  res_args+=(-S "$d/res"); lib_res+=("$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview's R is committed in the sources
  [ "$pkg" = androidx.cardview ] || packages+=("$pkg")
done

# test-scope AARs that Robolectric brings (not in the compile list)
IFS=: read -r -a taars < $T/test-aars.txt || true
for aar in "${taars[@]}"; do
  [[ ":$(cat $T/aars.txt):" == *":$aar:"* ]] || unpack "$aar" $T/test-classes > /dev/null
done

# The WeChat SDK's Java 7 classes have no stack maps: mark them Java 6 so the old verifier loads them.
python3 - $T/classes/com/tencent/mm <<'PY'
import os, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            p = os.path.join(root, f)
            with open(p, 'r+b') as c:
                c.seek(6)
                if c.read(2) == b'\x00\x33':
                    c.seek(6); c.write(b'\x00\x32')
PY

# aapt 1 fails on forward @id references: declare every id used anywhere
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res "${lib_res[@]}" | sed -E 's#@\+?id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > $T/gen-res/values/ids.xml

# aapt 1 rejects the wildcard action in the Alipay SDK's <queries>; R and the resources need none of them
sed '/<action android:name="\*"/d' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $T/AndroidManifest.xml -S src/main/res -S $T/gen-res "${res_args[@]}" \
  -I $FW -J $T/generated-sources/r --extra-packages "$extra" --output-text-symbols $T -F $T/resources.ap_

# aapt 1 refuses non-ASCII asset names (the sounds are named in Chinese): add the assets afterwards,
# stored uncompressed so that AssetManager.openFd opens them.
python3 - $T/resources.ap_ src/main/assets <<'PY'
import os, sys, zipfile
ap, assets = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(ap, 'a') as z:
    for root, _, files in os.walk(assets):
        for f in sorted(files):
            p = os.path.join(root, f)
            z.write(p, 'assets/' + os.path.relpath(p, assets).replace(os.sep, '/'), compress_type=zipfile.ZIP_STORED)
PY

#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, resources for aapt) and
# makes R and resources.ap_ from src/main/res with Debian's aapt.
# Called by maven-antrun in generate-sources: resources.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aars; classes=$target/classes; gen=$target/generated-sources/aapt
mkdir -p "$classes"
manifest=$base/src/main/AndroidManifest.xml
# Changed resources (or the pom's libraries) shift aapt's ids, which javac inlined into the classes it compiled: compile them all afresh.
if [ ! -f "$target/resources.ap_" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/assets" "$manifest" "$base/build/resources.sh" "$base/pom.xml" -newer "$target/resources.ap_" 2>/dev/null | head -1)" ]; then
  rm -rf "$target/resources.ap_" "$target/aars.stamp" "$target/test-classes"
fi
# A newer pom may change versions: start the unpacked libraries afresh.
if [ ! -f "$target/aars.stamp" ] || [ "$base/pom.xml" -nt "$target/aars.stamp" ]; then
  for d in "$aars"/*/; do [ -f "$d/.unpacked" ] && rm -f "$d/.unpacked"; done
  rm -rf "$classes"; mkdir -p "$classes"
  touch "$target/aars.stamp"
fi
packages="com.hihonor.smartiot.resource:com.hihonor.smartiot.common:com.hihonor.smartiot.fusiondesktop"
packages="$packages:com.hihonor.hnanimscene:com.hihonor.assistant.cardmgrsdk:com.hihonor.hmf"
packages="$packages:com.hihonor.uikit.hnbubble:com.hihonor.uikit.hnstackviewitempattern:com.hihonor.uikit.hwbottomsheet"
packages="$packages:com.hihonor.uikit.hwrecyclerview:com.hihonor.uikit.hncardpattern:com.hihonor.uikit.hncardpattern.widget"
packages="$packages:com.hihonor.uikit.phone.hwtextview:com.hihonor.uikit.phone.hwlistpattern"
res_dirs=()
for aar in "$aars"/*/*.aar; do
  dir=$(dirname "$aar")
  if [ ! -f "$dir/.unpacked" ]; then
    (cd "$dir" && unzip -qo "$aar")
    # aapt v1 reads no <id name="x"/> (aapt2's form).
    { grep -rl "<id name=" "$dir/res" 2>/dev/null || true; } | xargs -r sed -i "s/<id name=/<item type=\"id\" name=/g"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
if [ -f "$target/resources.ap_" ]; then
  exit 0
fi
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -I "$framework" \
  -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"

#!/bin/bash
# Unpacks the AARs that Maven copied, then has Debian's aapt make R (the app's and each AAR's
# package) and the resource package from the app's res and the res of every AAR that has any.
# Usage: aapt.sh AAR_DIR GEN_DIR RESOURCE_APK FRAMEWORK_RES_APK
set -e
aars=$1 gen=$2 apk=$3 framework=$4
res= packages=
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I "$framework" -J "$gen" -F "$apk" --extra-packages "${packages#:}"

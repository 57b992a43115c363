#!/bin/sh
# Run by Maven at generate-sources, after the AARs are copied to target/aars: puts each AAR's
# classes on the classpath and has Debian's aapt make R and target/resources.ap_ (res and assets).
set -e
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=
packages=
for f in $t/aars/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    case $d in
        */monitor-*|*/espresso-idling-resource-*) unzip -qo "$d/classes.jar" -d $t/test-classes; continue ;;
    esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    [ -s "$d/R.txt" ] && packages="$packages:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/resources.ap_ -S src/main/res $res -A src/main/assets --extra-packages "${packages#:}"

#!/usr/bin/env bash
# Build step, run by Maven (exec-maven-plugin) with framework-res.apk as its argument: unpacks the
# AARs that dependency:copy-dependencies put under target/, mends what aapt v1 rejects in their
# resources, and links the app's, the colour-picker stand-in's and the libraries' resources into
# R classes and target/app.ap_, the resource file Robolectric reads.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar/ids/values $t/generated-sources/r $t/classes $t/test-classes
res=(-S src/main/res -S stubs/res)
pkgs=()
for a in $t/aars-test/*.aar; do
    name=$(basename "$a" .aar)
    d=$t/aar/$name
    out=$t/test-classes
    [ -f $t/aars-main/$name.aar ] && out=$t/classes
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
    done
    [ $out = $t/classes ] || continue
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
# aapt v1: <id> elements in values, format on android: attributes, forward @id references.
find $t/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
{
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' $t/aar/*/res | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|'
    echo '</resources>'
} > $t/aar/ids/values/ids.xml
res+=(-S $t/aar/ids)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$1" \
    -J $t/generated-sources/r --extra-packages "$extra" -F $t/app.ap_

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes where javac and
# surefire see them, and links the app's res/ with every AAR's res/ through Debian's aapt
# into R classes (target/generated-sources/r) and a resource package (target/resources.ap_).
set -euo pipefail
T=target
PACKAGES=androidx.appcompat:androidx.appcompat.resources:androidx.browser:androidx.cardview:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate:androidx.swiperefreshlayout:com.bumptech.glide:com.google.android.gms.base:com.google.android.gms.common:de.hdodenhof.circleimageview
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
for scope in main test; do
    classes="$T/classes"; [ "$scope" = test ] && classes="$T/test-classes"
    for aar in "$T/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$T/aar/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            # aapt rejects the shorthand <id name="x"/>; write it out as an item.
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res_args+=(-S "$dir/res")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PACKAGES" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs copied into target/aar, puts their classes into
# target/classes, and runs Debian's aapt over the app's and the AARs' resources. Out come
# target/fireos.ap_ (the resources Robolectric loads) and the libraries' R classes; the app's R is
# the first commit's src/main/java/com/cyvovan/fireos/R.java, whose ids res/values/public.xml pins.
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x generated-sources/r
mkdir -p aar-x generated-sources/r classes
res=() packages=(com.google.android.exoplayer2)
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
    # aapt1 does not know the <id name="x"/> form.
    grep -rlZ '<id ' "$dir/res" | xargs -0r sed -i -E 's#<id name="([^"]+)" */>#<item name="\1" type="id"/>#g'
    res+=(-S "$dir/res")
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    # Its R is a first-commit file.
    [ "$package" = androidx.lifecycle.viewmodel.savedstate ] || packages+=("$package")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F fireos.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm generated-sources/r/com/cyvovan/fireos/R.java

#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (classes into target/classes, the test
# ones into target/test-classes), makes R and target/resources.ap_ with Debian's aapt, and makes the site
# stand-in's certificate and the hosts file the tests use.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar-unpacked $t/classes $t/test-classes $t/generated-sources/r $t/tmp
res=()
packages=()
for aar in $t/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-unpacked/$name
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    dest=$t/classes
    case "$name" in monitor-*|espresso-idling-resource-*) dest=$t/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf $t/classes/META-INF $t/test-classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
if [ ! -f $t/standin.p12 ]; then
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
        -keystore $t/standin.p12 -storepass changeit -dname CN=edu.tatar.ru \
        -ext SAN=dns:edu.tatar.ru,dns:updates.example,ip:127.0.0.1 >/dev/null 2>&1
fi
echo "127.0.0.1 edu.tatar.ru updates.example" > $t/hosts

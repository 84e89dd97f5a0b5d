#!/bin/bash
# Makes the stand-in web service's https key pair (run by the build, phase generate-test-resources):
#   OUT/standin-keystore.p12   the server's key and certificate (PKCS12, password changeit)
#   OUT/standin-truststore.p12 that certificate alone, for -Djavax.net.ssl.trustStore
# The certificate names every host of the hosts file (a SAN each) and 127.0.0.1.
# Usage: keys.sh HOSTS_FILE OUT_DIR [KEYTOOL]
set -e
hosts="$1"; out="$2"; keytool="${3:-keytool}"
san=$(grep -v '^\s*#' "$hosts" | awk '{for (i = 2; i <= NF; i++) print "dns:" $i}' | sort -u | paste -sd, -)
mkdir -p "$out"
rm -f "$out/standin-keystore.p12" "$out/standin-truststore.p12" "$out/standin.cer"
"$keytool" -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=web service stand-in" \
  -ext "SAN=$san,ip:127.0.0.1" -storetype PKCS12 -keystore "$out/standin-keystore.p12" -storepass changeit -keypass changeit
"$keytool" -exportcert -alias standin -keystore "$out/standin-keystore.p12" -storepass changeit -file "$out/standin.cer"
"$keytool" -importcert -noprompt -alias standin -file "$out/standin.cer" -storetype PKCS12 \
  -keystore "$out/standin-truststore.p12" -storepass changeit

#!/bin/bash
# Makes the stand-in servers' TLS key (target/standin/server.p12) with every host of stubs/server/hosts in its
# certificate, and the trust store holding that certificate (target/standin/trust.p12), which the test JVM
# trusts through -Djavax.net.ssl.trustStore (pom.xml, surefire argLine).
set -euo pipefail
d=target/standin; hosts=stubs/server/hosts; pass=standin
[ -f $d/trust.p12 ] && [ $d/trust.p12 -nt $hosts ] && exit 0
mkdir -p $d; rm -f $d/server.p12 $d/trust.p12 $d/server.crt  # its own files: aapt.sh keeps the SSP packages in $d/ssp
san=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' $hosts)
keytool -genkeypair -keystore $d/server.p12 -storetype PKCS12 -storepass $pass -alias standin -keyalg RSA \
  -keysize 2048 -validity 3650 -dname "CN=stand-in, O=stubs" -ext "SAN=$san"
keytool -exportcert -keystore $d/server.p12 -storepass $pass -alias standin -file $d/server.crt
keytool -importcert -noprompt -keystore $d/trust.p12 -storetype PKCS12 -storepass $pass -alias standin \
  -file $d/server.crt

// verifyInAppPaymentTransaction {userId, transactionId, productId, date, receipt, type}: the stand-in
// for the purchase verification service. It verifies nothing and always refuses, so no purchase
// raises the user's level: {verified: false, status: 402}, 402 being "payment required".
const REFUSED = 402;

Parse.Cloud.define('verifyInAppPaymentTransaction', async () => {
  return { verified: false, status: REFUSED };
});

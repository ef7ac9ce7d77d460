// passwordReset {email}: sends the reset mail (through the outbox mail stand-in) for the account
// with that e-mail address; an unknown address is an error.
Parse.Cloud.define('passwordReset', async request => {
  const email = String(request.params.email || '').trim().toLowerCase();
  if (!email) {
    throw new Parse.Error(Parse.Error.EMAIL_MISSING, 'email is required');
  }
  await Parse.User.requestPasswordReset(email, { useMasterKey: true });
  return { sent: true };
});
